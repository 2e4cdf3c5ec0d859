package com.lanveren.drtrustscaleconnect

import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/** The account as the backend holds it (GET user with the account's access token). */
fun AppTestBase.heldAccount(userId: String): JSONObject {
    val connection = URL(AppTestBase.backend.baseUrl() + "user").openConnection() as HttpURLConnection
    connection.setRequestProperty("Authorization", "Bearer " + AppTestBase.backend.accessToken(userId))
    return JSONObject(connection.inputStream.bufferedReader().readText())
}
