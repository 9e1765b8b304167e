/*
 * Lazily creates one TcFacadeImpl shared by all callers; synchronization stops concurrent first
 * calls from creating two.
 */
package com.talvaria.cgmadi.bluetooth.generator;

public class TcFacadeSingleton {
	private static TcFacade instance = null;
	private TcFacadeSingleton(){}
	
	public static synchronized TcFacade getInstace(){
		if(instance == null){
			instance = new TcFacadeImpl();
		}
		return instance;
	}
}
