package cn.belvivo.common.travel.model.adapter;

/**
 *
 * 提供model包中的Info类型对象修改
 *
 * @param <P> 待转对象
 * @param <R> 转换成的对象
 */
public interface ModelAdapter<P, R> {
    /**
     * Converts one model into another. Whether null input is accepted depends on the
     * implementation.
     */
    R convert(P param);
}
