/*
 * Shows two song lists, each fed by a LiveData stream from a fragment-scoped DataViewModel.
 * Selecting a song pushes it to the PlayerViewModel shared across the activity, then notifies
 * MainActivity through recordAdTrigger. As in the other list screen, the adapters must be assigned
 * before the view lifecycle starts, because that is when the first list is delivered.
 */
package com.music.babysleeper.ui.second

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.music.babysleeper.R
import com.music.babysleeper.adapter.SongAdapter
import com.music.babysleeper.activity.MainActivity
import com.music.babysleeper.databinding.ClassicListsBinding
import com.music.babysleeper.viewmodel.DataViewModel
import com.music.babysleeper.viewmodel.PlayerViewModel

class SecondFragment : Fragment(R.layout.fragment_second) {

    private val songListViewModel: DataViewModel by viewModels()
    private lateinit var playerViewModel: PlayerViewModel

    private lateinit var binding: ClassicListsBinding

    private lateinit var classicAdapter: SongAdapter
    private lateinit var neyAdapter: SongAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = ClassicListsBinding.bind(view)

        // Uses the activity's ViewModelStore, so the selected song is visible to the other
        // screens.
        playerViewModel = ViewModelProvider(requireActivity())[PlayerViewModel::class.java]

        observeViewModels()

        // The callback runs on tap and assumes the host activity is MainActivity.
        classicAdapter = SongAdapter(true) { song ->
            playerViewModel.setCurrentSong(song)
            (activity as MainActivity).recordAdTrigger()

        }
        binding.recyclerViewClassic.adapter = classicAdapter
        binding.recyclerViewClassic.setHasFixedSize(true)

        neyAdapter = SongAdapter(true) { song ->
            playerViewModel.setCurrentSong(song)
            (activity as MainActivity).recordAdTrigger()
        }
        binding.recyclerViewNey.adapter = neyAdapter
        binding.recyclerViewNey.setHasFixedSize(true)
    }

    private fun observeViewModels() {
        // A null emission is skipped and does not clear the current list.
        songListViewModel.getClassicSongs().observe(viewLifecycleOwner) { songs ->
            songs?.let(classicAdapter::setSongs)
        }

        songListViewModel.getNeySongs().observe(viewLifecycleOwner) { songs ->
            songs?.let(neyAdapter::setSongs)
        }
    }
}
