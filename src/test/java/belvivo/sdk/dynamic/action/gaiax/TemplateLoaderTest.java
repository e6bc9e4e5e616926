/*
 * Writes one template file into a temporary folder as a JSON object holding the layer, css,
 * databinding and js strings. It then loads the file through TemplateLoader and checks that the
 * script string comes back unchanged on the template.
 */
package belvivo.sdk.dynamic.action.gaiax;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gaiax.GXTemplateEngine;
import com.alibaba.gaiax.template.GXTemplate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;

/**
 * A downloaded template file is read into the template the engine renders: its layer, css,
 * databinding and script.
 */
public class TemplateLoaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void templateFileKeepsItsScript() throws Exception {
        File biz = folder.newFolder("biz");
        // The true flag makes fastjson keep the keys in insertion order when the object is
        // written.
        JSONObject file = new JSONObject(true);
        file.put("layer", "{\"id\":\"card_with_script\",\"layers\":[]}");
        file.put("css", "");
        file.put("databinding", "{}");
        file.put("js", "export default Component({})");
        Files.write(new File(biz, "card_with_script").toPath(), file.toJSONString().getBytes(StandardCharsets.UTF_8));

        // The item names the temporary folder's path and the file just written, so the loader must
        // find the template from these two.
        GXTemplate template = new TemplateLoader().getTemplate(
                new GXTemplateEngine.GXTemplateItem(null, biz.getPath(), "card_with_script"));

        assertEquals("export default Component({})", template.getJs());
    }
}
