/*
 * Reads the record once, when constructed, from a private SharedPreferences file named
 * estimate_record, keyed by box id and paper id; box 12 and paper "345", for example, give
 * "12_345". Changes go only to the in-memory record until saveRecord writes it back as JSON.
 * clearRecord removes the key but leaves the in-memory record as it was.
 */
package com.lorlanex.android.tiku.estimatescore.record

import android.content.Context
import com.google.gson.Gson
import com.lorlanex.android.tiku.estimatescore.data.entity.EstimateSubmitInfo

/**
 * The saved progress of one estimate paper (the page reached and each question's estimate), kept in
 * the app's preferences under the box and paper, so "save and exit" reopens where the user left off.
 */
class ExerciseRecordHandler(context: Context, boxId: Long, paperId: String) {

    class Record {
        var position: Int = 0
        var submitInfoMap: MutableMap<Long, EstimateSubmitInfo> = HashMap()
    }

    private val prefs = context.applicationContext.getSharedPreferences("estimate_record", Context.MODE_PRIVATE)
    private val key = "${boxId}_$paperId"

    /**
     * Missing or unreadable JSON yields an empty record at position 0, so a corrupt entry starts
     * the paper afresh.
     */
    val record: Record = prefs.getString(key, null)?.let {
        try {
            Gson().fromJson(it, Record::class.java)
        } catch (e: Exception) {
            null
        }
    } ?: Record()

    fun updatePosition(position: Int) {
        record.position = position
    }

    fun saveRecord() {
        prefs.edit().putString(key, Gson().toJson(record)).apply()
    }

    fun clearRecord() {
        prefs.edit().remove(key).apply()
    }
}
