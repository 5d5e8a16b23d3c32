package com.dorvevia.egg.Base.mvp;

/**
 * MVP's Model
 */

public abstract class BaseModel {
}
