package utils

import android.os.Build
import android.os.Environment
import java.io.File

/** The folder of downloaded statuses, directly under a public folder that exists. */
object StoragePaths {
    private const val FOLDER = "PunjabiShortVideoStatus"

    val scopedStoragePath: String
        get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), FOLDER).path

    val legacyStoragePath: String
        get() = File(Environment.getExternalStorageDirectory(), FOLDER).path

    val statusPath: String
        get() = if (Build.VERSION.SDK_INT >= 30) scopedStoragePath else legacyStoragePath
}
