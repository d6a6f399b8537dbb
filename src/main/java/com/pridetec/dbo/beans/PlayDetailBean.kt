package com.pridetec.dbo.beans

class PlayDetailBean {

    /**
     * One lesson of a course folder: its file name, its object key, and whether it is the one playing.
     */
    data class MaterialsBean(var checkPlay: Boolean?, var name: String, var url: String)
}
