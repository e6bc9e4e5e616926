package com.alibaba.gaiax.material

import android.content.Context
import android.content.res.AssetManager
import com.alibaba.gaiax.data.json.ByteJsonParser

object MaterialLoader {
    // Directories match when they contain an entry named metialId; files match by their "layer" id.
    @JvmStatic
    fun findMaterial(context: Context, metialId: String):Pair<String, String>? {
        // Returns (directory path, metialId) for a directory hit, or ("material_source", file
        // name) for a file hit; no hit, or a failure to list the folders, yields null.
        val assetManager: AssetManager = context.getAssets()
        try {
            val list = assetManager.list("material_source")
            if (list != null) {
                val dirs: MutableList<String> = ArrayList()
                val files: MutableList<String> = ArrayList()
                for (fileName in list) {
                    // Empty directories and plain files both land in files, so an empty directory
                    // is later opened and parsed as JSON.
                    if (isNonEmptyDir(assetManager, "material_source/$fileName")) {
                        dirs.add(fileName)
                    } else {
                        files.add(fileName)
                    }
                }
                 // All directories are checked before any file, so a directory match wins over a
                 // file whose layer id also matches.
                 for (dirName in dirs) {
                    val dirPath: String = "material_source/$dirName"
                    val names = assetManager.list(dirPath)
                    if (names != null && names.contains(metialId)) {
                        return Pair(dirPath,metialId);
                    }
                }
                for (fileName in files) {
                    val filePath: String = "material_source/$fileName"
                    // A file that cannot be read, or has no "layer" object or "id", is skipped.
                    val id = try {
                        val bytes = readAsset(assetManager, filePath)
                        val json = ByteJsonParser.parse(bytes)
                        json.getJSONObject("layer").getString("id")
                    } catch (e: Exception) {
                        continue
                    }
                     if (id == metialId) {
                         return Pair("material_source",fileName);
                     }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun isNonEmptyDir(assetManager: AssetManager, path: String): Boolean {
        return try {
            val names = assetManager.list(path)
            names != null && names.isNotEmpty()
        } catch (e: Exception) {
            // A listing failure counts as not a directory.
            false
        }
    }

    private fun readAsset(assetManager: AssetManager, path: String): ByteArray {
        assetManager.open(path).use { stream ->
            return stream.readBytes()
        }
    }

}
