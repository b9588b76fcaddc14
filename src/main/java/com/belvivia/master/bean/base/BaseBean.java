package com.belvivia.master.bean.base;

import java.io.Serializable;

/**
 * The envelope of every reply: status ("ok" on success) and the server's message.
 */
public class BaseBean implements Serializable {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
