/*
 * Turns material info into a file name and finds that file, first under the material_source assets
 * folder and then under dynamic_materials in the app files directory. Multi-material names join
 * the material code and index name with a fixed separator. splitMaterialName and getMaterialFile
 * split at the first separator into a subdirectory and a file name. resolveMaterialPath returns a
 * directory and name pair: the directory is relative to assets for an asset hit and absolute for a
 * files hit.
 */
package belvivo.sdk.dynamic.offline;

import android.text.TextUtils;

import androidx.core.util.Pair;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.dynamic.material.http.dto.MaterialInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * @desc: 统一封装物料命名以及文件查找的逻辑
 */
public class MaterialFileLocator {

    private static String assetDir = "material_source";

    private static File materialDir;

    /**
     * 获取物料文件名
     */
    public static String buildMaterialName(MaterialInfo materialInfo) {
        // Example: code m1 with index name idx.js gives m1_504b0304_idx.js, while a single
        // material uses its code alone.
        return materialInfo.isMultiMaterial() ? materialInfo.getMaterialCode() + "_504b0304_" + materialInfo.getIndexName() : materialInfo.getMaterialCode();
    }

    /**
     * 根据文件名返回拆分的 目录 - Pair(dir,name)
     */
    private static Pair<String, String> splitMaterialName(String materialName) {
        Pair<String, String> pair;
        if (materialName.contains("_504b0304_")) {
            String directory = materialName.substring(0, materialName.indexOf("_504b0304_"));
            // 10 is the separator's length, so the name starts right after it.
            String name = materialName.substring(materialName.indexOf("_504b0304_") + 10);
            pair = new Pair<>(assetDir + File.separator + directory, name);
        } else {
            pair = new Pair<>(assetDir, materialName);
        }
        return pair;
    }

    public static File getMaterialFile(String materialName) {
        if (materialName.contains("_504b0304_")) {
            String directory = materialName.substring(0, materialName.indexOf("_504b0304_"));
            String name = materialName.substring(materialName.indexOf("_504b0304_") + 10);
            return new File(new File(getMaterialDir(), directory), name);
        } else {
            return new File(getMaterialDir(), materialName);
        }

    }

    /**
     * 尝试解析物料文件名, 依次在assets目录和本地缓存目录中查找该物料, 返回物料存放的文件路径信息
     *
     * @return Pair(directory, fileName)
     */
    public static Pair<String, String> resolveMaterialPath(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        Pair<String, String> materialPathInfo = splitMaterialName(fileName);
        //查看assets目录中是否存在该物料文件
        InputStream testInputStream = null;
        try {
            // The stream is opened only to test whether the asset exists; an IOException means the
            // asset is absent.
            testInputStream = CommonUtil.getContext().getAssets().open(materialPathInfo.first + File.separator + materialPathInfo.second);
        } catch (IOException e) {
        }
        if (testInputStream != null) {
            try {
                testInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return materialPathInfo;
        } else {
            //查看FilesDir目录下是否存在该物料文件
            File materialFile = getMaterialFile(fileName);
            if (materialFile.exists()) {
                // Example: m1_504b0304_idx.js resolves to the files-dir/dynamic_materials/m1
                // directory and idx.js.
                return new Pair<>(materialFile.getParentFile().getAbsolutePath(), materialFile.getName());
            } else {
                return null;
            }
        }
    }

    /**
     * Computed once, creating the directory if it is absent, then returned from the static field.
     */
    public static File getMaterialDir() {
        if (materialDir != null) {
            return materialDir;
        }
        materialDir = new File(CommonUtil.getContext().getFilesDir(), "dynamic_materials");
        if (!materialDir.exists()) {
            materialDir.mkdirs();
        }
        return materialDir;
    }

    /**
     * 检查assets或本地缓存目录中是否存在指定的物料文件
     */
    public static boolean hasMaterial(MaterialInfo materialInfo) {
        // True when either assets or the files directory holds the file built from this info.
        String materialName = buildMaterialName(materialInfo);
        Pair<String, String> pathInfo = resolveMaterialPath(materialName);
        return pathInfo != null;
    }
}
