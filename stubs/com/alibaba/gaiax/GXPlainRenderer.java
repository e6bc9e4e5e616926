// Stand-in for GaiaX's layout and render engine (com.alibaba.gaiax, closed and not served). It draws a
// template plainly, without its styles: each node of the template's "layer" tree becomes a view tagged
// with the node's id (a "text" node a TextView, an "image" node an ImageView, any other node a vertical
// LinearLayout of its "layers"). Its "databinding" {"data": {id: {"value", "extend"}}, "event": {id: params}}
// is read against the bound data: a value "$path" (GXExpressionUtils) fills the node's text, passed
// through the data listener; tapping a node with an event hands its params, paths read the same way, to
// the event listener.
package com.alibaba.gaiax;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gaiax.template.GXTemplate;
import com.alibaba.gaiax.utils.GXExpressionUtils;

import java.util.Map;

final class GXPlainRenderer {

    private GXPlainRenderer() {
    }

    /** The root view of the template; it keeps the template for bindData. */
    static final class Card extends LinearLayout {
        final GXTemplate template;

        Card(Context context, GXTemplate template) {
            super(context);
            this.template = template;
            setOrientation(VERTICAL);
        }
    }

    static View create(Context context, GXTemplate template) {
        JSONObject layer = JSON.parseObject(template.getLayer());
        if (layer == null) {
            throw new IllegalArgumentException("template without layer: " + template.getId());
        }
        Card card = new Card(context, template);
        card.setTag(layer.getString("id"));
        addLayers(card, layer.getJSONArray("layers"));
        return card;
    }

    private static void addLayers(ViewGroup parent, JSONArray layers) {
        if (layers == null) {
            return;
        }
        for (int i = 0; i < layers.size(); i++) {
            JSONObject node = layers.getJSONObject(i);
            String type = node.getString("type");
            View view;
            if ("text".equals(type)) {
                view = new TextView(parent.getContext());
            } else if ("image".equals(type)) {
                view = new ImageView(parent.getContext());
            } else {
                LinearLayout group = new LinearLayout(parent.getContext());
                group.setOrientation(LinearLayout.VERTICAL);
                addLayers(group, node.getJSONArray("layers"));
                view = group;
            }
            view.setTag(node.getString("id"));
            parent.addView(view);
        }
    }

    static void bind(View view, GXTemplateEngine.GXTemplateData data) {
        if (!(view instanceof Card)) {
            return;
        }
        JSONObject binding = JSON.parseObject(((Card) view).template.getDataBind());
        if (binding == null) {
            return;
        }
        JSONObject source = data.getData();
        JSONObject values = binding.getJSONObject("data");
        if (values != null) {
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                View node = view.findViewWithTag(entry.getKey());
                if (!(node instanceof TextView) || !(entry.getValue() instanceof JSONObject)) {
                    continue;
                }
                JSONObject nodeBinding = (JSONObject) entry.getValue();
                Object value = read(source, nodeBinding.get("value"));
                CharSequence text = value == null ? "" : value.toString();
                if (data.getDataListener() != null) {
                    Object extend = read(source, nodeBinding.get("extend"));
                    CharSequence processed = data.getDataListener().onTextProcess(new GXTemplateEngine.GXTextData(text,
                            extend instanceof JSONObject ? (JSONObject) extend : null));
                    if (processed != null) {
                        text = processed;
                    }
                }
                ((TextView) node).setText(text);
            }
        }
        JSONObject events = binding.getJSONObject("event");
        if (events != null) {
            for (Map.Entry<String, Object> entry : events.entrySet()) {
                View node = view.findViewWithTag(entry.getKey());
                if (node == null) {
                    continue;
                }
                final Object params = read(source, entry.getValue());
                node.setOnClickListener(v -> {
                    if (data.getEventListener() != null) {
                        data.getEventListener().onGestureEvent(new GXTemplateEngine.GXGesture(
                                params instanceof JSONObject ? (JSONObject) params : new JSONObject()));
                    }
                });
            }
        }
    }

    /** A "$path" read from the data, an object or array read member by member, anything else as written. */
    private static Object read(JSONObject source, Object binding) {
        if (binding instanceof String && ((String) binding).startsWith("$")) {
            return GXExpressionUtils.getValue(source, (String) binding);
        }
        if (binding instanceof JSONObject) {
            JSONObject out = new JSONObject(true);
            for (Map.Entry<String, Object> entry : ((JSONObject) binding).entrySet()) {
                out.put(entry.getKey(), read(source, entry.getValue()));
            }
            return out;
        }
        if (binding instanceof JSONArray) {
            JSONArray out = new JSONArray();
            for (Object item : (JSONArray) binding) {
                out.add(read(source, item));
            }
            return out;
        }
        return binding;
    }
}
