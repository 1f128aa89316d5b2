/*
 * Gson TypeToken holding ArrayList<RemoteCategory>, used to parse the remote catalog string.
 */
package com.example.charginganimationapplication.utils

import com.example.charginganimationapplication.model.RemoteCategory
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class JsonCatalogListType : TypeToken<ArrayList<RemoteCategory>>()
