package com.cisco.ccm.security;

/**
 * <p>Title: CCMDecryption</p>
 * <p>Description: The name some screens use for CCMEncryption when they
 * mostly decrypt: the same key and the same methods (decryptPassword,
 * encryptPasswordHex, hexToByte).</p>
 */
public class CCMDecryption extends CCMEncryption {
}
