package unnamed

import java.io.File

/**
 * [BaseFileSource] over a [File], with an optional second file and name.
 */
internal class FileBackedSource(
    file: File,
    backup: File? = null,
    name: String? = null
) : BaseFileSource(file, backup, name)
