/*
 * Gson TypeToken holding ArrayList<RemoteCategory>, used to parse the bundled raw catalog
 * resource.
 */
package com.example.charginganimationapplication.utils

import com.example.charginganimationapplication.model.RemoteCategory
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class RawCatalogListType : TypeToken<ArrayList<RemoteCategory>>()
