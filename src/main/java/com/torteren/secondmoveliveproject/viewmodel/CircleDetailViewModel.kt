package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.ViewModel

/** Stands in for the circle slice's view model until that slice joins. */
class CircleDetailViewModel : ViewModel()
