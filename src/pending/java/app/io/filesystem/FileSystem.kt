/*
 * Declares the file operations this code relies on: opening a file for reading, writing or
 * appending, deleting, checking existence and length, creating directories and moving. DEFAULT
 * holds a single shared DefaultFileSystem instance.
 */
package app.io.filesystem

import hb.p_2
import hb.s_2
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

interface FileSystem {
    @Throws(FileNotFoundException::class)
    fun openInput(path: File): p_2

    @Throws(FileNotFoundException::class)
    fun openOutput(path: File): s_2

    @Throws(FileNotFoundException::class)
    fun openAppend(path: File): s_2

    @Throws(IOException::class)
    fun delete(path: File)

    fun exists(path: File): Boolean

    fun length(path: File): Long

    fun mkdirs(path: File)

    fun move(source: File, target: File)

    companion object {
        @JvmField val DEFAULT : DefaultFileSystem = DefaultFileSystem()
    }
}
