/*
 * Declares the recruitment workbench portal data. Two methods return lists of
 * RecruitPortalCommonVO and four return a single OptionVO, and none of them takes parameters.
 */
package com.engine.recruit.service;

import com.engine.recruit.entity.workbench.OptionVO;
import com.engine.recruit.entity.workbench.RecruitPortalCommonVO;

import java.util.List;

public interface WorkBenchPortalService {

    List<RecruitPortalCommonVO> getRecruitPortalTop();

    OptionVO getJobTenure();

    OptionVO getWaitStepPerson();

    OptionVO getRecruitTransform();

    OptionVO getPeopleFrom();

    List<RecruitPortalCommonVO> getRecruitProgress();
}
