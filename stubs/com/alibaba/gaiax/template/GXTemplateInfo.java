// Stand-in for GaiaX (com.alibaba.gaiax, closed and not served): a template read from its source.
package com.alibaba.gaiax.template;

import com.alibaba.gaiax.GXRegisterCenter;
import com.alibaba.gaiax.GXTemplateEngine;

public class GXTemplateInfo {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * The template of an item; throws when no source has it.
         */
        public static GXTemplateInfo createTemplate(GXTemplateEngine.GXTemplateItem item) {
            GXTemplate template = GXRegisterCenter.Companion.getInstance().findTemplate(item);
            if (template == null) {
                throw new IllegalArgumentException("template not found: " + item);
            }
            return new GXTemplateInfo(template);
        }
    }

    private final GXTemplate template;

    public GXTemplateInfo(GXTemplate template) {
        this.template = template;
    }

    public GXTemplate getTemplate() {
        return template;
    }

    /**
     * The template's script, or null when it has none.
     */
    public String getJs() {
        return template.getJs();
    }
}
