/*
 * Contract for view holders that fill their views from one item.
 */
package br.com.caltavex.app.base.views;

public interface BindViewHolder<T> {
    public void bind(T item);
}
