/*
 * Builds paths under the app's private files folder; nothing is created or read, so callers check
 * exists themselves.
 */
package com.jalrevio.commons.utils

import android.content.Context
import java.io.File

class FilesUtil {

    /**
     * The file [name] in [directory] under the app's files folder; it may not exist.
     */
    fun retrieveFileFromDirectory(context: Context, directory: String, name: String): File =
        File(File(context.filesDir, directory), name)
}
