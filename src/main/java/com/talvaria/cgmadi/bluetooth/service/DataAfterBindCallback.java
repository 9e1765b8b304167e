/*
 * Callback for doTransferDataAfterBind; it combines batch delivery and failure reporting and adds
 * nothing.
 */
package com.talvaria.cgmadi.bluetooth.service;

public interface DataAfterBindCallback extends FailedCallback, DataTransferCallback{

}
