/*
 * Holds one WorkSpecKey; WorkTokenStore keeps at most one holder per key.
 */
package app.storage

import workspec.WorkSpecKey

class WorkGenerationHolder(@JvmField val workSpec: WorkSpecKey)
