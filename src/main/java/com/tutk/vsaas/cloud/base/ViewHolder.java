/*
 * Holds one inflated RecyclerView item and caches its child views by id, so binding code can call
 * getView repeatedly without repeating findViewById.
 */
package com.tutk.vsaas.cloud.base;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder extends RecyclerView.ViewHolder {

    private View rootView;
    private Context context;
    private SparseArray<View> views;


    public ViewHolder(Context context, View rootView, ViewGroup parent) {
        super(rootView);
        this.context = context;
        this.rootView = rootView;
        views = new SparseArray<>();
    }


    /**
     * 实例化ViewHolder的工厂方法
     * @param context 应用程序的上下文
     * @param parent 视图的根容器
     * @param layoutId 视图布局文件的id
     * @return 实例化之后的ViewHolder对象
     */
    public static ViewHolder get(Context context,ViewGroup parent,int layoutId){
        // attachToRoot is false because RecyclerView attaches the item itself; parent only
        // supplies layout parameters.
        View itemView = LayoutInflater.from(context).inflate(layoutId,parent,false);
        return new ViewHolder(context,itemView,parent);
    }


    /**
     * 获取视图
     * 1. 根据视图的id，从存储视图的集合中获取视图，存储视图的对象，保存的就是视图的id和View的映射关系
     * 2. 当存储视图的结合没有保存指定id的View的时候，findViewById，并保存
     * 3. 当存储视图的集合中保存又指定id的View的时候，使用强制类型转换直接返回
     */
    public <T extends View> T getView(int viewId) {
        // An id not found in the item caches null, so such lookups search again each time; T is an
        // unchecked cast, so a wrong type fails with ClassCastException where the caller assigns
        // the result.
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
