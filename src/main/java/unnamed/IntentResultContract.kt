package unnamed

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

/**
 * Activity contract that launches the given intent and returns the result code and data.
 */
class IntentResultContract : ActivityResultContract<Intent, ActivityResult?>() {
    /**
     * The caller's intent is launched unchanged and the context is not used.
     */
    override fun createIntent(context: Context, input: Intent): Intent {
        return input
    }

    /**
     * Never returns null, even though the declared output type allows it.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }

    companion object
}
