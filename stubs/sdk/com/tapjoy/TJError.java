// Stand-in for the Tapjoy SDK's error; the stand-in never fails a request.
package com.tapjoy;

/**
 * No fields here; the Tapjoy SDK's TJError carries a code and a message.
 */
public class TJError {
}
