/*
 * Implements a graphics layer on a platform RenderNode. Each transform setter stores its value and
 * writes it straight to the node, while clipping, pivot and layer type are derived from several
 * fields together. record points the canvas holder and the draw scope at the node's recording
 * canvas, runs the draw block, then restores the previous state and ends the recording. draw
 * replays the node into a DisplayListCanvas. The layer type follows compositingStrategy, blendMode
 * and colorFilter through updateLayerType, and the choice of bounds or outline clipping follows
 * clip and hasOutline through updateClipping.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PorterDuffXfermode
import android.os.Build
import android.view.DisplayListCanvas
import android.view.RenderNode
import android.view.View
import androidx.compose.ui.unit.Density
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Graphics layer implementation backed by [RenderNode]
 */
internal class RenderNodeGraphicsLayer(
    view: View,
    val ownerId: Long,
    val canvasHolder: CanvasHolder = CanvasHolder(),
    val canvasDrawScope: CanvasDrawScope = CanvasDrawScope()
) : GraphicsLayer {

    /**
     * Receives every property change and every recording made by this layer.
     */
    private val renderNode: RenderNode = RenderNode.create("Compose", view)

    /**
     * Last size given to setPosition; it sets the centred pivot, the draw size and the minimum
     * recording size.
     */
    private var size: IntSize = IntSize.Zero

    /**
     * Set by setOutline; record enlarges the recording to cover it when it is bigger than size.
     */
    private var outlineSize: IntSize = IntSize.Zero

    /**
     * Created lazily by obtainLayerPaint; until then the null value is what applyLayerType passes
     * to setLayerPaint.
     */
    private var layerPaint: Paint? = null

    /**
     * Reused by the matrix getter, so each read fills the same Matrix object.
     */
    private var matrixCache: Matrix? = null

    /**
     * True while an outline is set; it decides whether clip uses the outline or the bounds.
     */
    private var hasOutline: Boolean = false
    /**
     * These mirror the clip flags last sent to the node, so updateClipping calls the node only
     * when a flag changes.
     */
    private var clipToBoundsApplied: Boolean = false
    private var clipToOutlineApplied: Boolean = false

    /**
     * True after setPivot receives an unspecified pivot; setPosition then re-centres the pivot
     * whenever the size changes.
     */
    private var pivotIsCenter: Boolean = false

    init {
        // firstInstance is shared by all layers and flipped atomically, so this branch runs for
        // only one layer in the process.
        if (firstInstance.getAndSet(false)) {
            // The first layer writes every render node property back once with its current value
            renderNode.scaleX = renderNode.scaleX
            renderNode.scaleY = renderNode.scaleY
            renderNode.translationX = renderNode.translationX
            renderNode.translationY = renderNode.translationY
            renderNode.elevation = renderNode.elevation
            renderNode.rotation = renderNode.rotation
            renderNode.rotationX = renderNode.rotationX
            renderNode.rotationY = renderNode.rotationY
            renderNode.cameraDistance = renderNode.cameraDistance
            renderNode.pivotX = renderNode.pivotX
            renderNode.pivotY = renderNode.pivotY
            renderNode.setClipToOutline(renderNode.clipToOutline)
            renderNode.setClipToBounds(false)
            renderNode.alpha = renderNode.alpha
            renderNode.isValid
            renderNode.setLeftTopRightBottom(
                0,
                0,
                0,
                0
            )
            renderNode.offsetLeftAndRight(0)
            renderNode.offsetTopAndBottom(0)
            applyShadowColors(renderNode)
            discardRenderNodeDisplayList()
            renderNode.setLayerType(View.LAYER_TYPE_NONE)
            renderNode.setHasOverlappingRendering(renderNode.hasOverlappingRendering())
        }
        // When the static crashOnInit flag is set, each construction throws NoClassDefFoundError
        // after the first-instance branch has run.
        if (crashOnInit) {
            throw NoClassDefFoundError()
        }
        // Each layer starts with bounds clipping off and the Auto layer type, which matches clip =
        // false and the default compositingStrategy.
        renderNode.setClipToBounds(false)
        applyLayerType(CompositingStrategy.Auto)
    }

    /**
     * Each assignment re-derives the layer type, because blendMode or colorFilter may still force
     * Offscreen.
     */
    override var compositingStrategy: CompositingStrategy = CompositingStrategy.Auto
        set(value) {
            field = value
            updateLayerType()
        }

    /**
     * A change writes a matching PorterDuff xfermode into the layer paint, and any mode other than
     * SrcOver forces an offscreen layer through requiresLayer.
     */
    override var blendMode: BlendMode = BlendMode.SrcOver
        set(value) {
            if (field != value) {
                field = value
                obtainLayerPaint().xfermode = PorterDuffXfermode(value.toPorterDuffMode())
                updateLayerType()
            }
        }

    override var alpha: Float = 1f
        set(value) {
            field = value
            renderNode.alpha = value
        }

    /**
     * Last value given to setPivot; Unspecified means the pivot follows the centre.
     */
    private var pivot: Offset = Offset.Unspecified

    override var scaleX: Float = 1f
        set(value) {
            field = value
            renderNode.scaleX = value
        }

    override var scaleY: Float = 1f
        set(value) {
            field = value
            renderNode.scaleY = value
        }

    // Shadow colors are only applied from API 28 on
    override var ambientShadowColor: Color = Color.Black
        set(value) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                field = value
                ShadowHelper.setAmbientShadowColor(renderNode, value.toArgb())
            }
        }

    /**
     * Below API 28 the assignment is ignored, so the getter keeps returning the previous value.
     */
    override var spotShadowColor: Color = Color.Black
        set(value) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                field = value
                ShadowHelper.setSpotShadowColor(renderNode, value.toArgb())
            }
        }

    /**
     * With the default of 8, the node receives -8.
     */
    override var cameraDistance: Float = 8f
        set(value) {
            field = value
            // The render node takes the camera distance negated
            renderNode.cameraDistance = -value
        }

    /**
     * Cleared to false at the end of each record.
     */
    private var hasContent: Boolean = true

    override var translationX: Float = 0f
        set(value) {
            field = value
            renderNode.translationX = value
        }

    override var translationY: Float = 0f
        set(value) {
            field = value
            renderNode.translationY = value
        }

    override var elevation: Float = 0f
        set(value) {
            field = value
            renderNode.elevation = value
        }

    override var rotationX: Float = 0f
        set(value) {
            field = value
            renderNode.rotationX = value
        }

    override var rotationY: Float = 0f
        set(value) {
            field = value
            renderNode.rotationY = value
        }

    override var rotationZ: Float = 0f
        set(value) {
            field = value
            renderNode.rotation = value
        }

    override var renderEffect: RenderEffect? = null

    override var clip: Boolean = false
        set(value) {
            field = value
            updateClipping()
        }

    override var colorFilter: ColorFilter? = null
        set(value) {
            field = value
            if (value != null) {
                // A color filter needs an offscreen layer whose paint carries the filter, so the
                // paint is created and attached here.
                applyLayerType(CompositingStrategy.Offscreen)
                val paint = obtainLayerPaint()
                paint.colorFilter = value.asAndroidColorFilter()
                renderNode.setLayerPaint(paint)
            } else {
                // Clearing the filter removes it from the paint, and updateLayerType then decides
                // whether blendMode or compositingStrategy still need an offscreen layer.
                layerPaint?.colorFilter = null
                updateLayerType()
            }
        }

    /**
     * Creates the paint once and keeps it, so blendMode and colorFilter share a single Paint.
     */
    fun obtainLayerPaint(): Paint {
        return layerPaint ?: Paint().also { layerPaint = it }
    }

    /**
     * clip turns on outline clipping when an outline exists and bounds clipping otherwise, and
     * clip = false turns both off. For example, clip true with no outline gives bounds clipping
     * only.
     */
    fun updateClipping() {
        val hasClipBounds = clip && !hasOutline
        val hasClipOutline = clip && hasOutline
        if (hasClipBounds != clipToBoundsApplied) {
            clipToBoundsApplied = hasClipBounds
            renderNode.setClipToBounds(hasClipBounds)
        }
        if (hasClipOutline != clipToOutlineApplied) {
            clipToOutlineApplied = hasClipOutline
            renderNode.setClipToOutline(hasClipOutline)
        }
    }

    /**
     * hasOutline must be set before updateClipping, because setting or removing the outline can
     * switch clipping between the outline and the bounds.
     */
    override fun setOutline(outline: Outline?, outlineSize: IntSize) {
        this.outlineSize = outlineSize
        renderNode.setOutline(outline)
        hasOutline = outline != null
        updateClipping()
    }

    /**
     * The bounds are set on every call, but the pivot is re-centred only when the size changes
     * while the pivot is centred. For example, x=10, y=20 and a 100x50 size give bounds
     * 10,20,110,70 and pivot 50,25.
     */
    override fun setPosition(x: Int, y: Int, size: IntSize) {
        renderNode.setLeftTopRightBottom(x, y, x + size.width, y + size.height)
        if (this.size != size) {
            if (pivotIsCenter) {
                renderNode.pivotX = size.width / 2f
                renderNode.pivotY = size.height / 2f
            }
            this.size = size
        }
    }

    override val isValid: Boolean
        get() = renderNode.isValid

    override fun setHasContent(hasContent: Boolean) {
        this.hasContent = hasContent
    }

    override val matrix: Matrix
        get() {
            // Each read refills the cached Matrix from the node, so the next read overwrites an
            // instance returned earlier.
            val matrix = matrixCache ?: Matrix().also { matrixCache = it }
            renderNode.getMatrix(matrix)
            return matrix
        }

    /**
     * The canvas must wrap a DisplayListCanvas, otherwise the cast throws ClassCastException.
     */
    override fun draw(canvas: DrawCanvas) {
        (canvas.nativeCanvas as DisplayListCanvas).drawRenderNode(renderNode)
    }

    override fun record(
        density: Density,
        layoutDirection: LayoutDirection,
        graphicsContext: GraphicsContext,
        block: DrawScope.() -> Unit
    ) {
        // The recording covers the larger of the layer size and the outline size
        val recordingCanvas =
            renderNode.start(
                Math.max(size.width, outlineSize.width),
                Math.max(size.height, outlineSize.height)
            )
        // This finally ends the recording even if the block throws, so the node is not left
        // recording.
        try {
            // Remembers the holder's canvas so the holder can be pointed back to it after
            // recording.
            val previousCanvas = canvasHolder.androidCanvas.internalCanvas
            canvasHolder.androidCanvas.internalCanvas = recordingCanvas as Canvas
            val drawCanvas = canvasHolder.androidCanvas
            val drawScope: DrawScope = canvasDrawScope
            val drawSize = size.toSize()
            // Captures each draw-context value so the draw scope returns to its prior state once
            // the block finishes.
            val previousDensity = drawScope.drawContext.density
            val previousLayoutDirection = drawScope.drawContext.layoutDirection
            val previousDrawCanvas = drawScope.drawContext.canvas
            val previousSize = drawScope.drawContext.size
            val previousGraphicsContext = drawScope.drawContext.graphicsContext
            val drawContext = drawScope.drawContext
            drawContext.density = density
            drawContext.layoutDirection = layoutDirection
            drawContext.canvas = drawCanvas
            // The draw size is the layer size, not the possibly larger recording size.
            drawContext.size = drawSize
            drawContext.graphicsContext = graphicsContext
            // save and restore stop any transform or clip that the block leaves behind from
            // lasting beyond the recording.
            drawCanvas.save()
            try {
                drawScope.block()
            } finally {
                drawCanvas.restore()
                val restoredContext = drawScope.drawContext
                restoredContext.density = previousDensity
                restoredContext.layoutDirection = previousLayoutDirection
                restoredContext.canvas = previousDrawCanvas
                restoredContext.size = previousSize
                restoredContext.graphicsContext = previousGraphicsContext
            }
            canvasHolder.androidCanvas.internalCanvas = previousCanvas
        } finally {
            renderNode.end(recordingCanvas)
        }
        setHasContent(false)
    }

    override fun setPivot(pivot: Offset) {
        this.pivot = pivot
        // An unspecified pivot keeps the pivot in the center of the layer
        if (pivot.isUnspecified) {
            pivotIsCenter = true
            renderNode.pivotX = size.width / 2f
            renderNode.pivotY = size.height / 2f
            return
        }
        pivotIsCenter = false
        // An explicit pivot is used as given and stops following size changes in setPosition.
        renderNode.pivotX = pivot.x
        renderNode.pivotY = pivot.y
    }

    /**
     * An offscreen layer is needed for an explicit Offscreen strategy, any blend mode other than
     * SrcOver, or any color filter.
     */
    fun requiresLayer(): Boolean =
        compositingStrategy == CompositingStrategy.Offscreen || blendMode != BlendMode.SrcOver || colorFilter != null

    /**
     * For example, ModulateAlpha combined with a Multiply blend still gets a hardware layer,
     * because requiresLayer is checked first.
     */
    fun updateLayerType() {
        if (requiresLayer()) {
            applyLayerType(CompositingStrategy.Offscreen)
            return
        }
        applyLayerType(compositingStrategy)
    }

    /**
     * On API 28 and above this writes each shadow color back with its current value; below that it
     * does nothing.
     */
    fun applyShadowColors(node: RenderNode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ShadowHelper.setAmbientShadowColor(node, ShadowHelper.getAmbientShadowColor(node))
            ShadowHelper.setSpotShadowColor(node, ShadowHelper.getSpotShadowColor(node))
        }
    }

    /**
     * Offscreen gives a hardware layer with overlapping rendering, ModulateAlpha gives no layer
     * and reports no overlapping rendering, and every other strategy gives no layer with
     * overlapping rendering. Each branch reattaches layerPaint, which may still be null.
     */
    fun applyLayerType(compositingStrategy: CompositingStrategy) {
        if (compositingStrategy == CompositingStrategy.Offscreen) {
            renderNode.setLayerType(View.LAYER_TYPE_HARDWARE)
            renderNode.setLayerPaint(layerPaint)
            renderNode.setHasOverlappingRendering(true)
            return
        }
        if (compositingStrategy == CompositingStrategy.ModulateAlpha) {
            renderNode.setLayerType(View.LAYER_TYPE_NONE)
            renderNode.setLayerPaint(layerPaint)
            renderNode.setHasOverlappingRendering(false)
            return
        }
        renderNode.setLayerType(View.LAYER_TYPE_NONE)
        renderNode.setLayerPaint(layerPaint)
        renderNode.setHasOverlappingRendering(true)
    }

    override fun discardDisplayList() {
        discardRenderNodeDisplayList()
    }

    /**
     * Both discardDisplayList and the first-instance branch of init go through here.
     */
    fun discardRenderNodeDisplayList() {
        BoxedDisplayList.discardDisplayList(renderNode)
    }

    companion object {
        var crashOnInit = false

        /**
         * Starts true, and the first constructor flips it to false so the first-instance branch of
         * init runs once per process.
         */
        private val firstInstance = AtomicBoolean(true)
    }
}
