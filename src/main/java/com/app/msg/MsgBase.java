/*
 * Keeps a set of listeners and passes each delivered object to every registered one; start and
 * stop do nothing here and are meant to be overridden. deliverJson first parses the text with
 * fastjson into the given class, then notifies.
 */
package com.app.msg;

import com.alibaba.fastjson.JSONException;
import com.app.util.Logger;

import java.util.HashSet;
import java.util.Set;

public abstract class MsgBase<T> {
	/**
	 * Created on the first addListener; null means no listener has been added yet.
	 */
	private Set<MessageListener<T>> listeners = null;
	
	public MsgBase() {
	}
	
	public void start(){
		
	}
	
	public void stop(){
		
	}
	
	public void deliver(T obj) {
		this.notifyListeners(obj);
	}
	
	public void deliverJson(String jsonstr,Class<T> cls){
		try
		{
			T bean=com.alibaba.fastjson.JSON.parseObject(jsonstr, cls);
			this.notifyListeners(bean);
		}
		catch(JSONException e)
		{
			// If parsing fails, the raw text is logged and no listener is called.
			Logger.error("消息MsgBase:com.alibaba.fastjson.JSONException:"+jsonstr);
		}
	}
	
	public void onJsonParsed(String jsonstr,Class<T> cls){
		
	}

	public void addListener(MessageListener<T> listener) {
		if (listeners == null) {
			listeners = new HashSet<MessageListener<T>>();
		}

		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(MessageListener<T> listener) {
		if (listeners != null) {
			listeners.remove(listener);
		}
	}

	public void notifyListeners(T obj) {
		if (listeners != null) {
			for (MessageListener<T> l : listeners) {
				l.message(obj);
			}
		}
	}

	public boolean hasListeners() {
		if (listeners == null || listeners.size() == 0)
			return false;

		return true;
	}

}
