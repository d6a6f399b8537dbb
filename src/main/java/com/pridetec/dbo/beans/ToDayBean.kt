/*
 * Groups an Int img with three editable strings: name, number and id.
 */
package com.pridetec.dbo.beans

data class ToDayBean(
    val img: Int,
    var name: String,
    var number: String,
    var id: String
)
