package org.altaren.android.buienalarm.listener

import com.android.volley.Response
import org.json.JSONObject

/**
 * Receiver of the service messages answer (api/3.4/service_messages.php) as JSON.
 */
interface ServiceMessageListener : Response.Listener<JSONObject>
