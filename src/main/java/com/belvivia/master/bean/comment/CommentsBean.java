/*
 * Serializable type with no fields or methods, so instances carry no data.
 */
package com.belvivia.master.bean.comment;

import java.io.Serializable;

public class CommentsBean implements Serializable{
}
