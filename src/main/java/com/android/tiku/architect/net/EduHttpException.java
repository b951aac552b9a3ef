/*
 * Unchecked exception with an optional message, so callers need not declare it.
 */
package com.android.tiku.architect.net;

/**
 * 自定义异常
 */
public class EduHttpException extends RuntimeException
{
		public EduHttpException()
		{
		}

		public EduHttpException(String msg)
		{
				super(msg);
		}
}
