/*
 * Empty base class that makes each model extending it Serializable without adding fields or
 * methods.
 */
package com.eldanex.guagua.model;

import java.io.Serializable;

public class BaseModel implements Serializable {
    
}
