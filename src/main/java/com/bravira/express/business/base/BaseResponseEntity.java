/*
 * Wraps a gateway reply made of a message, a status text, target and jump strings, and a typed
 * result. Callers read every field through getters, and only the message constructor sets a field
 * in this code. So a reply built through error has a null status and isSuccess returns false.
 */
package com.bravira.express.business.base;

import android.support.annotation.Keep;

/**
 * Api 网关返回用 Entity 类 封装返回结果
 */
@Keep
public class BaseResponseEntity<T>
{

    private String message;

    private String status; //返回状态
    private String target;
    private String jump;
    private T result;


    public BaseResponseEntity(String message)
    {
        this.message = message;
    }

    public T getResult()
    {
        return result;
    }

    public String getMessage()
    {
        return message;
    }

    public String getStatus()
    {
        return status;
    }

    public String getTarget()
    {
        return target;
    }

    public String getJump()
    {
        return jump;
    }

    /**
     * Only the exact text "success" counts; a null status gives false rather than throwing,
     * because the literal is the receiver of equals.
     */
    public boolean isSuccess()
    {
        return "success".equals(status);
    }

    public static <T> BaseResponseEntity<T> error(String message)
    {
        return new BaseResponseEntity<T>(message);
    }

    @Override
    public String toString()
    {
        return "{" +
                "result=" + result +
                ", message='" + message + '\'' +
                ", status='" + status + '\'' +
                ", target='" + target + '\'' +
                ", jump='" + jump + '\'' +
                '}';
    }
}
