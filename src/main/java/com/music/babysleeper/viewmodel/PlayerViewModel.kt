/*
 * Holds the selected song and whether it is playing, for any screen that shares this ViewModel;
 * both values start out unset.
 */
package com.music.babysleeper.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.music.babysleeper.model.SongModel

import kotlinx.coroutines.launch

class PlayerViewModel : ViewModel() {
    private val currentSong = MutableLiveData<SongModel>()
    private val isPlaying = MutableLiveData<Boolean>()

    fun getCurrentSong(): LiveData<SongModel> {
        return currentSong
    }

    fun getPlaying(): LiveData<Boolean> {
        return isPlaying
    }

    /**
     * postValue defers the update, so reading getPlaying().value right after this call may still
     * return the old value.
     */
    fun setSongPlaying(playing: Boolean) = viewModelScope.launch {
        isPlaying.postValue(playing)
    }

    fun setCurrentSong(song: SongModel) = viewModelScope.launch {
        currentSong.postValue(song)
    }
}
