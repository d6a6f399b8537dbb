/*
 * One course row: a drawable id shown as its image, a title and an intro.
 */
package com.pridetec.dbo.beans

data class VideoBean(
    var img: Int,
    var title: String,
    var intro: String,
)
