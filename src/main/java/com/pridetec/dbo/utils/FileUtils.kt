package com.pridetec.dbo.utils

import java.io.File

object FileUtils {

    /** Paths of the files in [dir] whose names end with [ext1] or [ext2]. */
    fun getFileNames(dir: String, ext1: String, ext2: String): MutableList<String> =
        File(dir).listFiles()?.filter { it.isFile && (it.name.endsWith(ext1) || it.name.endsWith(ext2)) }
            ?.map { it.path }?.toMutableList() ?: mutableListOf()
}
