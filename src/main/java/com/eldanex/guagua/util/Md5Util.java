/*
 * Produces the lowercase 32-character hex MD5 digest of a string, or null if hashing throws.
 */
package com.eldanex.guagua.util;

import java.security.MessageDigest;

public final class Md5Util 
{
	public Md5Util() 
	{
		
	}
	
	// 用来将字节转换成 16 进制表示的字符
	private static  char[] hexDigits = {'0', '1','2', 
		'3', '4', '5','6', '7','8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		
	/**
	 * md5 摘要
	 */
	public static String md5Hex(String strObj)
	{
			String resultString = null;
	    try 
	    {
	        MessageDigest md = MessageDigest.getInstance("MD5");
	        // md.digest() 该函数返回值为存放哈希值结果的byte数组
	        md.update(strObj.getBytes());
	        byte[] tmp = md.digest();
	        char[] str = new char[16 * 2];

	        int k = 0; // 表示转换结果中对应的字符位置
	        for (int i = 0; i < 16; i++)
	        { // 从第一个字节开始对 MD5 的每一个字节
	            // 转换成 16 进制字符的转换
	            byte byte0 = tmp[i]; // 取第 i 个字节
	            // >>> binds tighter than &, so the sign-extended byte is shifted and then masked;
	            // for byte 0xAB (-85) this gives index 10, 'a', and the low nibble gives 'b'.
	            str[k++] = hexDigits[byte0 >>> 4 & 0xf]; // 取字节中高 4位的数字转换
	            // >>>
	            // 为逻辑右移，将符号位一起右移
	            str[k++] = hexDigits[byte0 & 0xf]; // 取字节中低 4 位的数字转换
	        }
	        resultString = new String(str); // 换后的结果转换为字符串
	
	    } 
	    catch (Exception ex) 
	    {
	        ex.printStackTrace();
	    }
	
	    // Null when an exception was caught, since resultString is set only after the loop.
	    return resultString;
	}
}
