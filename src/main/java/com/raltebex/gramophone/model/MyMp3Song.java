package com.raltebex.gramophone.model;

import java.io.Serializable;

/**
 * Response model of a source that no screen reads fields of yet.
 */
public class MyMp3Song implements Serializable {
}
