/*
 * Implementers must supply both methods; message receives each delivered object of type T.
 */
package com.app.msg;

/**
 * Receives what a message source delivers; cid reports the push client id and where it came from.
 */
public interface MessageListener<T> {
	void message(T obj);

	void cid(String cid, String cid2);
}
