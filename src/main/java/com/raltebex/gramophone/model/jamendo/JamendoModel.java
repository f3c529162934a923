package com.raltebex.gramophone.model.jamendo;

import java.io.Serializable;

/**
 * Response of the Jamendo genre listing; no screen reads its fields yet.
 */
public class JamendoModel implements Serializable {
}
