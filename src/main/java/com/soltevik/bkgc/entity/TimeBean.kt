package com.soltevik.bkgc.entity

/**
 * A duration split into hours, minutes and seconds (AppUtils.toTimeBean(seconds)); callers destructure it.
 */
data class TimeBean(val hours: Int, val minutes: Int, val seconds: Int)
