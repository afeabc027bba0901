/*
 * Class with no fields or methods of its own.
 */
package com.mitevel.intensify.model.eWay;

public class EncryptedData {
}
