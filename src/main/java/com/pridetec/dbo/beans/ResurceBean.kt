package com.pridetec.dbo.beans

/**
 * img is the path of a picture file.
 */
data class ResurceBean(val img: String)
