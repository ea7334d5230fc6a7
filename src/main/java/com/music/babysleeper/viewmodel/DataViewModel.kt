/*
 * Builds a fixed catalogue of playable sounds in five groups and exposes each group as observable
 * data. The init block starts one coroutine per group on Dispatchers.Default. Each coroutine
 * builds a list of SongModel entries, each pairing a title, a drawable and an android.resource URI
 * for a raw audio file, then posts the list to that group's own MutableLiveData. The getters hand
 * out these holders typed as read-only LiveData.
 */
package com.music.babysleeper.viewmodel

import android.app.Application
import android.net.Uri

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.music.babysleeper.R
import com.music.babysleeper.model.SongModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DataViewModel(application: Application) : AndroidViewModel(application) {
    private val application = getApplication<Application>()
    /**
     * The package name is the authority of every android.resource URI built below.
     */
    private val packageName = getApplication<Application>().packageName

    /**
     * Each group has its own holder, which has no value until its load coroutine posts a list, so
     * early observers receive nothing before then.
     */
    private val natureSongs = MutableLiveData<List<SongModel>>()
    private val transportationSongs = MutableLiveData<List<SongModel>>()
    private val utilSongs = MutableLiveData<List<SongModel>>()
    private val classicSongs = MutableLiveData<List<SongModel>>()
    private val neySongs = MutableLiveData<List<SongModel>>()

    /**
     * The five loads are launched in this order but run concurrently on the Default pool, so the
     * lists may arrive in any order; viewModelScope cancels any that are still running when the
     * ViewModel is cleared.
     */
    init {
        loadNatureSongs()
        loadTransportationSongs()
        loadUtilSongs()
        loadClassicSongs()
        loadNeySongs()
    }

    /**
     * Each load returns its launched Job, which the init block ignores; because the list is built
     * off the main thread, postValue is used, and observers get the value later on the main
     * thread.
     */
    private fun loadNeySongs() = viewModelScope.launch(Dispatchers.Default) {
        val songList = mutableListOf<SongModel>()
        // The ney titles are literal strings rather than string resources, so they read the same
        // in every locale; the \n in the next title puts a line break inside the title text.
        songList.add(0, SongModel("Huseyni", R.drawable.image_ney, Uri.parse("android.resource://$packageName/raw/" + R.raw.ney_huseyni)))
        songList.add(1, SongModel("Rest for\nBabies", R.drawable.image_ney, Uri.parse("android.resource://$packageName/raw/" + R.raw.ney_rest_for_babies)))
        neySongs.postValue(songList)
    }

    private fun loadClassicSongs() = viewModelScope.launch(Dispatchers.Default) {
        val songList = mutableListOf<SongModel>()
        songList.add(0, SongModel("Bach Cello", R.drawable.image_clasic, Uri.parse("android.resource://$packageName/raw/" + R.raw.bach_cello)))
        songList.add(1, SongModel("Bach\nOrchestral", R.drawable.image_clasic, Uri.parse("android.resource://$packageName/raw/" + R.raw.bach_orchestral)))
        songList.add(2, SongModel("Brahms", R.drawable.image_clasic, Uri.parse("android.resource://$packageName/raw/" + R.raw.brahms)))
        songList.add(3, SongModel("Chopin", R.drawable.image_clasic, Uri.parse("android.resource://$packageName/raw/" + R.raw.chopin)))
        songList.add(4, SongModel("Lullaby", R.drawable.image_clasic, Uri.parse("android.resource://$packageName/raw/" + R.raw.dee_yan_key_lullaby)))
        songList.add(5, SongModel("Mozart Clarinet", R.drawable.image_clasic, Uri.parse("android.resource://$packageName/raw/" + R.raw.mozart_clarinet)))
        songList.add(6, SongModel("Mozart Piano", R.drawable.image_clasic, Uri.parse("android.resource://$packageName/raw/" + R.raw.mozart_piano)))
        songList.add(7, SongModel("Mozart Piano Sonata", R.drawable.image_clasic, Uri.parse("android.resource://$packageName/raw/" + R.raw.mozart_piano_onata)))
        classicSongs.postValue(songList)
    }

    private fun loadTransportationSongs() = viewModelScope.launch(Dispatchers.Default) {
        val songList = mutableListOf<SongModel>()
        songList.add(0, SongModel(application.getString(R.string.train), R.drawable.tren, Uri.parse("android.resource://$packageName/" + R.raw.tren)))
        songList.add(1, SongModel(application.getString(R.string.car), R.drawable.otomobil, Uri.parse("android.resource://$packageName/" + R.raw.araba)))
        transportationSongs.postValue(songList)
    }

    private fun loadUtilSongs() = viewModelScope.launch(Dispatchers.Default) {
        val songList = mutableListOf<SongModel>()
        songList.add(0, SongModel(application.getString(R.string.clock), R.drawable.saat, Uri.parse("android.resource://$packageName/raw/" + R.raw.saat)))
        songList.add(1, SongModel(application.getString(R.string.hair_dryer), R.drawable.fon_makinesi, Uri.parse("android.resource://$packageName/raw/" + R.raw.fon_makinesi)))
        songList.add(2, SongModel(application.getString(R.string.ultrasound), R.drawable.ultrason, Uri.parse("android.resource://$packageName/raw/" + R.raw.ultrason)))
        songList.add(3, SongModel(application.getString(R.string.laundry), R.drawable.camasir, Uri.parse("android.resource://$packageName/raw/" + R.raw.camasir_makinesi)))
        songList.add(4, SongModel(application.getString(R.string.scissor), R.drawable.makas, Uri.parse("android.resource://$packageName/raw/" + R.raw.makas)))
        songList.add(5, SongModel(application.getString(R.string.radio), R.drawable.radyo, Uri.parse("android.resource://$packageName/raw/" + R.raw.radyo)))
        songList.add(6, SongModel(application.getString(R.string.vacuum_cleaner), R.drawable.supurge, Uri.parse("android.resource://$packageName/raw/" + R.raw.supurge)))
        songList.add(7, SongModel(application.getString(R.string.fan), R.drawable.vantilator, Uri.parse("android.resource://$packageName/raw/" + R.raw.vantilator)))
        utilSongs.postValue(songList)
    }

    private fun loadNatureSongs() = viewModelScope.launch(Dispatchers.Default) {
        val songList = mutableListOf<SongModel>()
        // Seven entries at indices 0 to 6, each with its own drawable, whereas the classic and ney
        // groups share one image per group.
        songList.add(0, SongModel(application.getString(R.string.rain), R.drawable.yagmur, Uri.parse("android.resource://$packageName/raw/" + R.raw.yagmur)))
        songList.add(1, SongModel(application.getString(R.string.river), R.drawable.irmak, Uri.parse("android.resource://$packageName/raw/" + R.raw.irmak)))
        songList.add(2, SongModel(application.getString(R.string.fire), R.drawable.ates, Uri.parse("android.resource://$packageName/raw/" + R.raw.ates)))
        songList.add(3, SongModel(application.getString(R.string.cat), R.drawable.kedi, Uri.parse("android.resource://$packageName/raw/" + R.raw.kedi)))
        songList.add(4, SongModel(application.getString(R.string.insect), R.drawable.circir_bocegi, Uri.parse("android.resource://$packageName/raw/" + R.raw.circir_bocegi)))
        songList.add(5, SongModel(application.getString(R.string.forest), R.drawable.orman, Uri.parse("android.resource://$packageName/raw/" + R.raw.orman)))
        songList.add(6, SongModel(application.getString(R.string.wind), R.drawable.ruzgar, Uri.parse("android.resource://$packageName/raw/" + R.raw.ruzgar)))
        natureSongs.postValue(songList)
    }

    /**
     * Each getter returns the same holder on every call, upcast to LiveData so that callers cannot
     * post values to it.
     */
    fun getNeySongs(): LiveData<List<SongModel>> {
        return neySongs
    }

    fun getNatureSongs(): LiveData<List<SongModel>> {
        return natureSongs
    }

    fun getTransportationSongs(): LiveData<List<SongModel>> {
        return transportationSongs
    }

    fun getUtilSongs(): LiveData<List<SongModel>> {
        return utilSongs
    }

    fun getClassicSongs(): LiveData<List<SongModel>> {
        return classicSongs
    }
}
