/*
 * Data holder for a single nullable file string.
 */
package com.albelio.shipbao.model

data class ImageFile(
    val file: String?
)
