package com.pridetec.dbo.cons

import android.os.Environment

object Constants {

    /** The folder of the app's saved pictures on external storage. */
    val outPutPath: String
        get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).path + "/dbo"
}
