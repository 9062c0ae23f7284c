package unnamed

import java.text.BreakIterator
import java.util.Locale

/**
 * Finds boundaries of user-perceived characters with a character BreakIterator over the text set
 * in setText.
 */
open class CharacterSegmenter private constructor(locale: Locale?) :
    TextSegmentIterator() {
    private lateinit var impl: BreakIterator

    init {
        initBreakIterator(locale)
    }

    override fun boundariesAfter(index: Int): IntArray? {
        var following: Int
        val textLength: Int = getText().length
        // Returns null when there is no text or the index is at or past the end, since no
        // following character exists.
        if (textLength <= 0 || index >= textLength) {
            return null
        }
        var fromIndex = index
        // A negative index is clamped to 0, so the search starts at the first character.
        if (fromIndex < 0) { // handle if a fromIndex smaller than 0 is passed in
            fromIndex = 0
        }

        // Get the boundary at or after the current fromIndex
        while (!impl.isBoundary(fromIndex)) {
            following = impl.following(fromIndex)
            if (following == BreakIterator.DONE) {
                return null
            }
            fromIndex = following
        }

        // fromIndex is on a boundary, find the next boundary
        following = impl.following(fromIndex)
        return if (following == BreakIterator.DONE) {
            null
        } else getRange(fromIndex, following)
    }

    override fun boundariesBefore(index: Int): IntArray? {
        var preceding: Int
        val textLength: Int = getText().length
        // Returns null for an index at or before 0, since nothing precedes it.
        if (textLength <= 0 || index <= 0) {
            return null
        }
        var fromIndex = index
        if (fromIndex > textLength) { // handle if a fromIndex larger than the text length
            fromIndex = textLength // is requested
        }

        // Get the boundary at or before the current fromIndex
        while (!impl.isBoundary(fromIndex)) {
            preceding = impl.preceding(fromIndex)
            if (preceding == BreakIterator.DONE) {
                return null
            }
            fromIndex = preceding // this will return as isBoundary if it hits the start
        }

        // fromIndex is on a boundary, find the previous boundary
        preceding = impl.preceding(fromIndex)
        return if (preceding == BreakIterator.DONE) {
            null
        } else getRange(preceding, fromIndex)
    }

    /**
     * Both the base class and impl must get the same text, or the boundaries would refer to the
     * old string.
     */
    open override fun setText(text: String?) {
        super.setText(text)
        impl.setText(text)
    }

    protected fun initBreakIterator(locale: Locale?) {
        impl = BreakIterator.getCharacterInstance(locale)
    }

    companion object {
        private var instance:CharacterSegmenter ?= null

        /**
         * Returns one shared instance. The locale is used only by the call that creates it.
         */
        fun getOrCreate(locale: Locale) :CharacterSegmenter
        {
            if(instance == null)
            {
                instance = CharacterSegmenter(locale)
            }
            return instance!!;
        }
    }
}
