/*
 * Shows three song lists on one screen, each filled from its own LiveData stream in a
 * fragment-scoped DataViewModel. Tapping a song hands it to an activity-scoped PlayerViewModel, so
 * the selection is shared beyond this screen, and then calls recordAdTrigger on the host activity.
 * Observers are registered before the adapters are assigned. This works because LiveData delivers
 * only once the view lifecycle is started, which is after onViewCreated returns.
 */
package com.music.babysleeper.ui.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.music.babysleeper.R
import com.music.babysleeper.adapter.SongAdapter
import com.music.babysleeper.activity.MainActivity
import com.music.babysleeper.databinding.CategoryListsBinding
import com.music.babysleeper.viewmodel.DataViewModel
import com.music.babysleeper.viewmodel.PlayerViewModel

class HomeFragment : Fragment(R.layout.fragment_home) {

    companion object

    /**
     * Scoped to this fragment, so each fragment instance gets its own copy, and it survives
     * configuration changes.
     */
    private val songListViewModel: DataViewModel by viewModels()
    private lateinit var playerViewModel: PlayerViewModel

    private lateinit var binding: CategoryListsBinding
    private lateinit var natureAdapter: SongAdapter
    private lateinit var transportationAdapter: SongAdapter
    private lateinit var utilsAdapter: SongAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = CategoryListsBinding.bind(view)

        // Scoped to the activity, so every fragment in it shares this same PlayerViewModel
        // instance.
        playerViewModel = ViewModelProvider(requireActivity())[PlayerViewModel::class.java]

        observeViewModels()

        // The cast requires the host to be MainActivity, or a tap throws.
        natureAdapter = SongAdapter(false) { song ->
            playerViewModel.setCurrentSong(song)
            (activity as MainActivity).recordAdTrigger()
        }
        binding.recyclerViewNature.adapter = natureAdapter
        // Lets the RecyclerView skip re-measuring itself when setSongs changes its contents.
        binding.recyclerViewNature.setHasFixedSize(true)

        transportationAdapter = SongAdapter(false) { song ->
            playerViewModel.setCurrentSong(song)
            (activity as MainActivity).recordAdTrigger()
        }
        binding.recyclerViewTransportation.adapter = transportationAdapter
        binding.recyclerViewTransportation.setHasFixedSize(true)

        utilsAdapter = SongAdapter(false) { song ->
            playerViewModel.setCurrentSong(song)
            (activity as MainActivity).recordAdTrigger()
        }
        binding.recyclerViewUtils.adapter = utilsAdapter
        binding.recyclerViewUtils.setHasFixedSize(true)
    }

    private fun observeViewModels() {
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed and
        // re-attach when it is recreated. Null lists are ignored, which leaves the rows already
        // shown.
        songListViewModel.getNatureSongs().observe(viewLifecycleOwner) { songs ->
            songs?.let(natureAdapter::setSongs)
        }

        songListViewModel.getTransportationSongs().observe(viewLifecycleOwner) { songs ->
            songs?.let(transportationAdapter::setSongs)
        }

        songListViewModel.getUtilSongs().observe(viewLifecycleOwner) { songs ->
            songs?.let(utilsAdapter::setSongs)
        }
    }
}
