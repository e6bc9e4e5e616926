package cn.belvivo.common.module.search.view;

import java.util.HashMap;

/**
 * A HashMap that tells its listener of every put and remove: the key, the value it held before
 * (null when none) and the value it holds now (null after a remove).
 */
public class ObservableHashMap<K, V> extends HashMap<K, V> {

    public interface MapChangeListener<K, V> {
        void onChanged(K key, V oldValue, V newValue);
    }

    private MapChangeListener<K, V> listener;

    public void setListener(MapChangeListener<K, V> listener) {
        this.listener = listener;
    }

    public void removeListener() {
        this.listener = null;
    }

    @Override
    public V put(K key, V value) {
        V old = super.put(key, value);
        if (listener != null) {
            listener.onChanged(key, old, value);
        }
        return old;
    }

    @Override
    @SuppressWarnings("unchecked")
    public V remove(Object key) {
        boolean had = containsKey(key);
        V old = super.remove(key);
        if (had && listener != null) {
            listener.onChanged((K) key, old, null);
        }
        return old;
    }
}
