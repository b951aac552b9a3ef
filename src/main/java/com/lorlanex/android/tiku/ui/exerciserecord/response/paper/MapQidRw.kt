package com.lorlanex.android.tiku.ui.exerciserecord.response.paper

/** A paper record's answers: question id to right (1) or wrong (0). */
typealias MapQidRw = Map<String, Int>
