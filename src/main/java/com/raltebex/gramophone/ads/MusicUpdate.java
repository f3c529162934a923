package com.raltebex.gramophone.ads;

import java.io.Serializable;

/**
 * Response of musicred/update.json; no field is read yet.
 */
public class MusicUpdate implements Serializable {
}
