/*
 * Immutable record of a song's name, integer image value and playback Uri.
 */
package com.music.babysleeper.model

import android.net.Uri
import androidx.annotation.Keep

/**
 * Kept by the shrinker so the class and its members keep their names.
 */
@Keep
data class SongModel(
    val name: String,
    val image: Int,
    val songUri: Uri
)
